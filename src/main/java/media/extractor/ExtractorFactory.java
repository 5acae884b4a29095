/*
 * Marker interface that groups the player, source and profile listener callbacks under one type.
 */
package media.extractor;

import app.profile.ProfileListener;

import media.common.PlayerEvents;

import media.source.SourceEvents;

public interface ExtractorFactory extends PlayerEvents, SourceEvents, ProfileListener {
}
