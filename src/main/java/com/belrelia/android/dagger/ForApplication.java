/*
 * Runtime-retained qualifier; AndroidAppModule marks its application Context binding with it.
 */
package com.belrelia.android.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ForApplication {
}
