// Stand-in for the IDE's hot-swap (Instant Run) runtime, which no registry serves: thrown when
// hot-swapped code asks for a method or constructor that the class does not have.
package com.android.tools.fd.runtime;

public class InstantReloadException extends RuntimeException {
  public InstantReloadException(String message) {
    super(message);
  }
}
