package com.belrelia.android.push;

import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.activity.LaunchActivity;
import com.belrelia.android.app.AXSApp;

/**
 * Provides dependencies for classes in the push package.
 */

@dagger.Module(
        complete = false,
        library = false,
        injects = {
                AXSApp.class,
                AXSBaseActivity.class,
                AXSPushHandlerService.class,
                LaunchActivity.class
        })
public class PushModule {


}
