/*
 * Runtime-retained injection qualifier that separates bindings sharing the same type.
 */
package com.belrelia.android.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ForActivity {
}
