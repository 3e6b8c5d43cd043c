package com.belrelia.android.push;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Factory for producing {@link PushHandlerStrategy}s, based on the {@link PushType}.
 */

@Singleton
public class PushFactory {

    // The map for provider classes, one for each push type.
    private Map<PushType, Provider<? extends PushHandlerStrategy>> providerMap = new HashMap<>();

    /**
     * The map holds Providers, so a fresh strategy instance is produced for each push.
     */
    @Inject
    public PushFactory(Provider<DefaultPushHandlerStrategy> def, Provider<VideosPushHandlerStrategy> videos
			, Provider<MessagePushHandlerStrategy> message, Provider<LinkPushHandlerStrategy> link) {

        // Add each provider class to the map
        providerMap.put(PushType.DEFAULT, def);
        // Every PushType constant has an entry, and putting it twice would overwrite the earlier
        // provider.
        providerMap.put(PushType.VIDEOS, videos);
		providerMap.put(PushType.MESSAGE, message);
		providerMap.put(PushType.LINK, link);

    }

    /**
     * Returns a {@link PushHandlerStrategy} for the specified {@link PushType}
     *
     * @param type
     *         A PushType
     *
     * @return A PushHandlerStrategy
     */
    public PushHandlerStrategy getPushHandlerStrategy(PushType type) {

        // A null type or a type with no entry resolves to the DEFAULT provider.
        Provider<? extends PushHandlerStrategy> provider = providerMap.get(type);
        if(provider == null) {
            provider = providerMap.get(PushType.DEFAULT);
        }

        // Throws NullPointerException if DEFAULT is ever left out of the map.
        return provider.get();
    }
}
