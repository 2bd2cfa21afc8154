/*
 * Holds one status file's path or URI string with a mutable selection flag; equality and hash code
 * depend on the flag alone.
 */
package app.model

class FileModel(val path: String, @get:JvmName("isSelected") var selected: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FileModel

        return selected == other.selected
    }

    override fun hashCode(): Int {
        return selected.hashCode()
    }
}
