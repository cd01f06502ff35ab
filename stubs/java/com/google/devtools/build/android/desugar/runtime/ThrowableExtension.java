// Stand-in for the desugar runtime's ThrowableExtension. One first-commit file imports it and
// calls none of its members, so it has none.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }
}
