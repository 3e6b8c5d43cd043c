// Stand-in for the outside proximity SDK's privacy processor (com.ralrelix.internal.j; the SDK is served by no
// registry): PrivacyManager only makes sure it exists.
package com.ralrelix.internal.j;

public final class b_2 {
}
