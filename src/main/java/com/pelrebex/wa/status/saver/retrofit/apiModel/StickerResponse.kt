package com.pelrebex.wa.status.saver.retrofit.apiModel

// Status 1 means success; data.imagePath is the base URL of the sticker images.
data class StickerResponse(
    var status: Int? = null,
    var data: StickerData? = null
)

data class StickerData(
    var imagePath: String? = null,
    var animated: List<StickerItem?>? = null,
    var normal: List<StickerItem?>? = null
)
