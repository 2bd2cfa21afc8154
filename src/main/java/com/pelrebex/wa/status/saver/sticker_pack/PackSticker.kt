package com.pelrebex.wa.status.saver.sticker_pack

import android.os.Parcel
import android.os.Parcelable

// One sticker of a pack: its image_file in contents.json, a file in the pack's folder.
class PackSticker(@JvmField val fileName: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PackSticker> {
            override fun createFromParcel(source: Parcel): PackSticker = PackSticker(source.readString()!!)

            override fun newArray(size: Int): Array<PackSticker?> = arrayOfNulls(size)
        }
    }
}
