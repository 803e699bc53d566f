/*
 * Reduces the partner's type to one of four mediation types. All four Facebook formats share
 * FACEBOOK, MOPUB and S2S map directly, and every other PartnerType becomes ADMOB.
 */
package app.ad.utils

import app.ad.core.mediation.PartnerType

import com.greedygame.core.network.model.responses.Partner
import com.greedygame.mystique2.models.MediationType

/**
 * The network whose assets a template renders for this partner.
 */
fun Partner.toMediationType(): MediationType =
        when (PartnerType.fromPartner(this)) {
            PartnerType.FACEBOOK,
            PartnerType.FACEBOOK_BANNER,
            PartnerType.FACEBOOK_INTERSTITIAL,
            PartnerType.FACEBOOK_REWARDED -> MediationType.FACEBOOK
            PartnerType.MOPUB -> MediationType.MOPUB
            PartnerType.S2S -> MediationType.S2S
            else -> MediationType.ADMOB
        }
