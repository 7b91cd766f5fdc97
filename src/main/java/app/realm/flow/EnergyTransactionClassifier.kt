package app.realm.flow

import app.util.isBlankText
import com.cysarex.utils.date.BkLocalDate
import com.cyrotia.network.dto.json.transaction.BaseTransactionJson

/**
 * Classificateur spécialisé pour les transactions énergie (gaz/électricité).
 * Détecte les opérateurs d'énergie par pattern de description.
 */
internal class EnergyTransactionClassifier {

	/**
	 * Résultat de la classification : verticale, caractère optimisable et nom du fournisseur.
	 */
	data class Data(
		val verticale: String,
		val isOptimizable: Boolean,
		val providerName: String,
	)

	/**
	 * Tente de classifier la transaction comme énergie.
	 *
	 * @return Data si un opérateur énergie est détecté, null sinon.
	 */
	fun classify(transaction: BaseTransactionJson): Data? {
		// Vérifier que la transaction est récente (90 jours)
		val transactionDate = BkLocalDate(transaction.date ?: return null)
		/**
		 * The cutoff is 90 days back from today, not three calendar months, so a transaction dated
		 * exactly on the cutoff day is still classified.
		 */
		val threeMonthsAgo = BkLocalDate.now().minusDays(90)
		if (transactionDate.isBefore(threeMonthsAgo)) return null
		// Détecter les opérateurs énergie par description
		val description = transaction.description
		/**
		 * Blank descriptions cannot match any pattern, so they return null early.
		 */
		if (description.isBlankText) return null
		/**
		 * Only debits are classified; positive amounts such as refunds never return a provider.
		 */
		if (transaction.isPositive) return null
		/**
		 * Providers are tried in declaration order and the first match wins, so the more specific
		 * entries must stay above broader ones that could also match.
		 */
		EnergyProvider.values().forEach { energy ->
			for (regex in energy.getCompiledPatterns()) {
				// Patterns are all written in lowercase, so the description is lowered before
				// matching; accented text is not normalised.
				val lowerDescription = description.lowercase()
				// contains() looks for the pattern anywhere in the text, so the leading and
				// trailing ".*" match as substrings too.
				if (lowerDescription.contains(regex)) return Data("energy", energy.isOptimizable, energy.displayName)
			}
		}
		return null
	}

	/**
	 * Opérateurs d'énergie supportés, avec indication s'ils sont optimisables.
	 */
	enum class EnergyProvider(val displayName: String, val isOptimizable: Boolean, vararg identifier: String) {
		EDF("EDF", true, ".*edf.*", ".*e d f.*", ".*electricite de numero de client.*", ".*electricite de.*"),
		ENGIE("ENGIE", true, ".*engie.*", ".*gaz de paris.*", ".*gaz.*d.*fr.*", ".*gdf.*", ".*suez.*"),
		TOTAL_ENERGIES("TotalEnergies", true, ".*direct energie.*", ".*total energie.*", ".*total spring.*", ".*t d e.*", ".*t\\.d\\.e\\..*"),

		EKWATEUR("ekWateur", true, ".*ekwateur.*"),
		BUTAGAZ("Butagaz", true, ".*butagaz.*"),
		ENERCOOP("Enercoop", true, ".*enercoop.*"),

		ENERGIE_D_ICI("Énergie d'ici", true, ".*energie d.*ici.*"),
		/**
		 * The spaces around the name keep short words that merely contain it from matching, but a
		 * name at the very start or end of the description is not matched.
		 */
		ENI("ENI", true, ".* eni .*"),
		GAZ_DE_BORDEAUX("Gaz de Bordeaux", true, ".*gaz de bdx.*", ".*gaz de bordeau.*"),
		HAPP_E("happ-e", true, ".*happ e.*"),
		IBERDROLA("Iberdrola", true, ".*iberdrola.*"),
		ILEK("Ilek", true, ".* ilek .*"),
		LAMPIRIS("Lampiris", true, ".*lampiris.*"),
		SOWEE("Sowee", true, ".*sowee.*"),
		CDISCOUNT_ENERGIE("Cdiscount Energie", true, ".*ecdntlsim.*"),
		E_LECLERC_ENERGIES("E.Leclerc énergies", true, ".*energies e\\.lecl.*"),
		GREEN_YELLOW("GreenYellow", true, ".*greenyellow.*"),
		MEGA_ENERGIE("Mega Energie", true, ".*mega energie.*"),
		BULB("Bulb", true, ".*bulb energy.*", ".*bulb france.*", ".*bulb energy.*"),

		// Fournisseurs non optimisables
		MINT_ENERGIE("Mint Energie", false, ".*mint energie.*"),
		OHM_ENERGIE("Ohm Energie", false, ".*ohm energie.*"),
		PLANETE_OUI("Planète OUI", false, ".*oui energy.*", ".*planete oui.*"),
		PLUM_ENERGIE("Plüm energie", false, ".*plum energie.*"),
		VATTENFALL("Vattenfall", false, ".*vattenfall.*"),
		STRASBOURG_ENERGIE("Strasbourg Energie", false, ".*es energies st.*", ".*elec\\.strasbourg.*", ".*es energies.*", ".*es ec gaz.*"),
		;

		private val patterns = identifier
		/**
		 * A new Regex list is built on every call, so each classify() compiles the patterns again.
		 */
		fun getCompiledPatterns(): List<Regex> = patterns.map { Regex(it) }
	}

	companion object
}
