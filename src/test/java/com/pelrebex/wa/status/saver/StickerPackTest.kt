package com.pelrebex.wa.status.saver

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.network.ApiClient
import app.statussaver.AssetDexInstaller
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class StickerPackTest : AppTestBase() {
    companion object {
        val server by lazy { stickerserver.StickerServer.start(0, File("stubs/sticker-server-data")) }
    }

    @Before
    fun pointAtServer() {
        System.setProperty("statussaver.api.url", "http://127.0.0.1:${server.address.port}/")
        ApiClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(ApiClient, null)
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dbg() {
        for (p in listOf("stickers", "stickers/Basics", "stickers/contents.json", "stickers/Basics/01.webp")) println(p + " -> " + app.assets.list(p)?.toList())
        try { app.assets.open("stickers/contents.json").close(); println("open ok") } catch (e: Exception) { e.printStackTrace() }
    }

    @Test
    fun browsePacks() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val frag = home.supportFragmentManager.fragments.filterIsInstance<app.statusui.StickerPackFragment>().first()
        val list = frag.binding.recyclerList
        waitFor { (list?.adapter?.itemCount ?: 0) >= 3 }
        println("count=" + list?.adapter?.itemCount)
        println(File(AssetDexInstaller.getDexPath(app), "contents.json").readText())
    }
}
