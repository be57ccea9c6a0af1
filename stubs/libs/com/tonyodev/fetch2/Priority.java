// Stand-in for fetch2's Priority (Fetch 3 download manager): higher priorities start first.
package com.tonyodev.fetch2;

public enum Priority {
    LOW, NORMAL, HIGH
}
