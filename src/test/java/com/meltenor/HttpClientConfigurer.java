/*
 * Extends Robolectric's Android sandbox configuration so that classes under org.apache.http. come
 * from the test classpath instead of being acquired by the sandbox.
 */
package com.meltenor;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric's set-up of the test sandbox, leaving org.apache.http to the served HttpClient
 * library: the SDK jar holds a few older classes of that package (its SSL socket factory among
 * them) that do not fit the library, so multipart uploads over https (MyHttpClient) failed.
 * Registered for every test in META-INF/services.
 */
public class HttpClientConfigurer extends AndroidConfigurer {

	public HttpClientConfigurer(ShadowProviders shadowProviders) {
		super(shadowProviders);
	}

	@Override
	public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
		super.configure(builder, interceptors);
		// The parent's configuration runs first, so this exclusion is added on top of
		// Robolectric's own rules.
		builder.doNotAcquirePackage("org.apache.http.");
	}
}
