package com.pelrebex.wa.status.saver.sticker_pack

import android.os.Parcel
import android.os.Parcelable

// One sticker of a pack: its image_file in contents.json, a file in the pack's folder.
class StickerItem2(@JvmField val fileName: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StickerItem2> {
            override fun createFromParcel(source: Parcel): StickerItem2 = StickerItem2(source.readString()!!)

            override fun newArray(size: Int): Array<StickerItem2?> = arrayOfNulls(size)
        }
    }
}
