// Stand-in for the maker's in-house ProGuard keep annotation `proguard.AllProguard` (served by no registry):
// it marks model classes whose members keep their names (JSON field names). It has no effect at run time.
package proguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AllProguard {
}
