package com.brasaria.grapesgo.util

/**
 * Validates card numbers of the networks selected by [options] (a sum of [AMEX], [VISA],
 * [MASTERCARD], [DISCOVER], [DINERS]): the number must fit a network's prefix and length and pass
 * the Luhn check.
 */
class CreditCardValidator(options: Long) {
    private val validators: List<CodeValidator<String>> = listOf(
        AMEX to AMEX_VALIDATOR,
        VISA to VISA_VALIDATOR,
        MASTERCARD to MASTERCARD_VALIDATOR,
        DISCOVER to DISCOVER_VALIDATOR,
        DINERS to DINERS_VALIDATOR
    ).filter { (flag, _) -> options and flag != 0L }.map { it.second }

    /**
     * @return the network's validator and the validated number, or null when no selected network
     * accepts [number].
     */
    fun validate(number: String): Pair<CodeValidator<String>, Any>? {
        for (validator in validators) {
            val result = validator.validate(number) ?: continue
            return Pair(validator, result)
        }
        return null
    }

    companion object {
        const val AMEX = 1L shl 0
        const val VISA = 1L shl 1
        const val MASTERCARD = 1L shl 2
        const val DISCOVER = 1L shl 3
        const val DINERS = 1L shl 4

        private fun luhn(number: String): Boolean {
            var sum = 0
            number.reversed().forEachIndexed { i, c ->
                val d = c - '0'
                sum += if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
            }
            return sum % 10 == 0
        }

        private fun cardValidator(vararg patterns: String) =
            CodeValidator(patterns.map { Regex(it) }, ::luhn) { it }

        @JvmField
        val AMEX_VALIDATOR = cardValidator("^(3[47]\\d{13})$")

        @JvmField
        val VISA_VALIDATOR = cardValidator("^(4)(\\d{12}|\\d{15})$")

        @JvmField
        val MASTERCARD_VALIDATOR = cardValidator(
            "^(5[1-5]\\d{14})$",
            "^(2221\\d{12})$", "^(222[2-9]\\d{12})$", "^(22[3-9]\\d{13})$",
            "^(2[3-6]\\d{14})$", "^(27[01]\\d{13})$", "^(2720\\d{12})$"
        )

        @JvmField
        val DISCOVER_VALIDATOR = cardValidator("^(6011\\d{12,13})$", "^(64[4-9]\\d{13})$", "^(65\\d{14})$")

        @JvmField
        val DINERS_VALIDATOR = cardValidator(
            "^(30[0-5]\\d{11})$", "^(3095\\d{10})$", "^(36\\d{12})$", "^(3[89]\\d{12})$"
        )
    }
}
