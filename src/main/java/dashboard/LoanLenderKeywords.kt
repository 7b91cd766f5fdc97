/*
 * Holds lender label patterns in SQL LIKE form and, when the object is first used, compiles each
 * into a regular expression so labels can be tested in memory. matches lowercases the label and
 * reports whether any compiled pattern matches the whole of it.
 */
package dashboard

// LIKE-style patterns for the labels of consumer-credit lenders
object LoanLenderKeywords {
    /**
     * Entries must stay lowercase, since only the label is lowercased. A match must span the whole
     * label, so %credit mutuel accepts only labels ending in those words. Two-part entries are
     * listed in both orders because the parts must appear in sequence.
     */
    val loanLenderKeywords = listOf(
        "%yelloan%",
        "%alsolia%",
        "%axa banque fin%",
        "%banque casino%echeance%",
        "%echeance%banque casino%",
        "%bqe casino%echeance%",
        "%echeance%bqe casino%",
        "%floa bank%echeance%",
        "%echeance%floa bank%",
        "%floa bank%ech pret%",
        "%cofinoga%",
        "%cetelem%",
        "%domofinance%",
        "%bnpp pf%",
        "%bnp pf%",
        "%bnp paribas person%",
        "%bpce financement%",
        "%bmw fin%",
        "%sofinco%",
        "%ca consumer fi%",
        "%cacf%",
        "%carrefour banque%echeance%",
        "%crcam%",
        "%cofidis%",
        "%credit moderne%",
        "%credit mutuel",
        "%financo%",
        "%banque postale financement%",
        "%menafinance%",
        "%money bank%",
        "%norrsken finance%",
        "%prlv oney banque accord%",
        "%credipar%",
        "%rci banque%",
        "%socram banque%",
        "%disponis%",
        "%franfinance%",
        "%sogefinanc%",
        "%toyota france financemen%",
        "%toyota financement%",
        "%younited%",
        "%fce bank%",
        "%viaxel lease%",
        "%temsys%",
        "%vw bank franc%",
        "%prel de vw bank%",
        "%volkswagen bank%"
    )

    /** The patterns as expressions: each % matches any run of characters. */
    private val lenderLabels = loanLenderKeywords.map { pattern ->
        Regex(pattern.split('%').joinToString(".*") { Regex.escape(it) })
    }

    /** Whether a transaction's label names a consumer-credit lender (case ignored). */
    fun matches(label: String): Boolean = label.lowercase().let { lowered -> lenderLabels.any { it.matches(lowered) } }
}
