/*
 * Holds an error's title and description. Equality, hashing and the text form all use both fields,
 * so two messages with the same texts compare equal.
 */
package app.compose2

class ErrorMessage(
        val title: String,
        val description: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorMessage) return false

        if (this.title != other.title) return false
        if (this.description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Folds in the description with the usual 31 multiplier, so swapping title and description
        // usually gives a different hash.
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): kotlin.String {
        val sb: kotlin.text.StringBuilder = kotlin.text.StringBuilder("ErrorMessage").append("(")
        sb.append("title=").append(title).append(", ").append("description=").append(description).append(")")
        return sb.toString()
    }
}
