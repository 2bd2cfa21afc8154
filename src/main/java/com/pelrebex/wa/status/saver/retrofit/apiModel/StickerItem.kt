package com.pelrebex.wa.status.saver.retrofit.apiModel

// One server category; isAnimated is set by the app from the list it came in.
data class StickerItem(
    var category: String? = null,
    var isAnimated: Boolean = false,
    var stickersList: List<StickerImage?>? = null
)

data class StickerImage(
    var image: String? = null
)
