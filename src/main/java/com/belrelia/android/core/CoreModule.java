/*
 * Dagger module with no bindings of its own; it groups ErrorsModule and HttpModule and names the
 * fragments the graph may inject.
 */
package com.belrelia.android.core;

import com.belrelia.android.activity.CalendarFragment;
import com.belrelia.android.core.errors.ErrorsModule;
import com.belrelia.android.core.http.HttpModule;
import com.belrelia.android.notifications.views.HeroNotificationFragment;
import com.belrelia.android.notifications.views.MessageDetailFragment;
import com.belrelia.android.notifications.views.MessageNotificationFragment;

import dagger.Module;

/**
 * complete = false lets this module rely on bindings it does not supply itself, and this injects
 * list has to keep matching the INJECTS array in CoreModule$$ModuleAdapter.
 */
@Module(
        injects = {
            HeroNotificationFragment.class,
            MessageDetailFragment.class,
            MessageNotificationFragment.class,
            CalendarFragment.class,
        },
        includes = {
            ErrorsModule.class,
            HttpModule.class
        },
        complete = false,
        library = false
)
public class CoreModule {
}
