/*
 * Configures a Json builder so that input keys with no matching property are skipped instead of
 * failing.
 */
package app.support

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurator : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
