package com.brasaria.grapesgo.util

/**
 * Validates a code against a set of patterns and, when one matches, a check digit routine.
 * [validate] returns the validated code (the part the matching pattern captures), or null.
 */
class CodeValidator<T>(
    private val patterns: List<Regex>,
    private val checkDigit: (String) -> Boolean,
    private val convert: (String) -> T
) {
    fun validate(input: String): T? {
        val code = input.trim()
        val match = patterns.firstNotNullOfOrNull { it.matchEntire(code) } ?: return null
        val value = match.groupValues.drop(1).joinToString("").ifEmpty { match.value }
        return if (checkDigit(value)) convert(value) else null
    }
}
