/*
 * Carries one pack's metadata and sticker list between screens as a Parcelable; writeToParcel and
 * createFromParcel walk the same field order, and displayItems is left out, so an unparcelled pack
 * starts with it empty.
 */
package com.pelrebex.wa.status.saver.sticker_pack

import android.os.Parcel
import android.os.Parcelable

/**
 * One pack of contents.json. Packs are equal when their identifiers are, so StickerPack(id)
 * finds a pack in a list.
 */
class StickerPack(@JvmField var identifier: String?) : Parcelable {
    @JvmField var name: String = ""
    @JvmField var publisher: String = ""
    @JvmField var trayImageFile: String = ""
    @JvmField var imageDataVersion: String = ""
    @JvmField var animated: Boolean = false
    var stickers: ArrayList<PackSticker> = ArrayList()

    // What the pack list shows: stickers without placeholders, maybe led by "AddOption"; not parcelled.
    @JvmField val displayItems: MutableList<Any> = ArrayList()

    /**
     * Only the identifier counts: packs with the same id but different contents are equal, and two
     * packs with null ids are equal too.
     */
    override fun equals(other: Any?): Boolean = other is StickerPack && other.identifier == identifier

    /**
     * Kotlin's nullable hashCode gives 0 for a null identifier.
     */
    override fun hashCode(): Int = identifier.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeString(name)
        dest.writeString(publisher)
        dest.writeString(trayImageFile)
        dest.writeString(imageDataVersion)
        dest.writeInt(if (animated) 1 else 0)
        dest.writeTypedList(stickers)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StickerPack> {
            override fun createFromParcel(source: Parcel): StickerPack = StickerPack(source.readString()).apply {
                // These four were written from non-null Strings, so the reads are non-null;
                // identifier alone may come back null.
                name = source.readString()!!
                publisher = source.readString()!!
                trayImageFile = source.readString()!!
                imageDataVersion = source.readString()!!
                animated = source.readInt() == 1
                source.readTypedList(stickers, PackSticker.CREATOR)
            }

            override fun newArray(size: Int): Array<StickerPack?> = arrayOfNulls(size)
        }
    }
}
