// Stand-in for the IDE's hot-swap (Instant Run) runtime, which no registry serves: only the member
// that the app calls. The IDE sets a class's $change to hot-swapped code; in the app it stays null.
package com.android.tools.fd.runtime;

public interface IncrementalChange {
  Object _access$dispatch(String methodSignature, Object... args);
}
