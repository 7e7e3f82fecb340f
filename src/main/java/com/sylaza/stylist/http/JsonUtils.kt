package com.sylaza.stylist.http

/**
 * Readable JSON for the HTTP log.
 */
object JsonUtils {
    /** Replaces each \uXXXX escape by its character. */
    fun decodeUnicode(text: String): String =
        Regex("\\\\u([0-9a-fA-F]{4})").replace(text) { it.groupValues[1].toInt(16).toChar().toString() }

    /** Breaks and indents the text at braces, brackets and commas outside strings. */
    fun formatJson(json: String): String {
        val out = StringBuilder()
        var indent = 0
        var inString = false
        var escaped = false
        json.forEachIndexed { i, c ->
            if (c == '"' && !escaped) inString = !inString
            escaped = inString && c == '\\' && !escaped
            when {
                inString -> out.append(c)
                c == '{' || c == '[' -> { indent++; out.append(c).append('\n').append("    ".repeat(indent)) }
                c == '}' || c == ']' -> { indent--; out.append('\n').append("    ".repeat(indent)).append(c) }
                c == ',' -> out.append(c).append('\n').append("    ".repeat(indent))
                else -> out.append(c)
            }
        }
        return out.toString()
    }
}
