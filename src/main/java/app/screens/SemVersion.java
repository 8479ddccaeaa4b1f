/*
 * Parses and orders semantic version strings. parse matches the whole text against SEMVER_PATTERN,
 * turns the three numeric groups into ints and splits the optional pre-release part on dots. It
 * keeps no build metadata, so versions that differ only in build metadata are equal.
 * compareVersions orders by major, minor and patch, then ranks a release above its pre-releases,
 * then compares pre-release identifiers pairwise; compareTo delegates to it.
 */
package app.screens;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class SemVersion implements Comparable {
        public final int major;
        public final int minor;
        public final int patch;
        public final List prerelease;

        public SemVersion(int major, int minor, int patch, List prerelease) {
            Intrinsics.checkNotNullParameter(prerelease, "prerelease");
            this.major = major;
            this.minor = minor;
            this.patch = patch;
            this.prerelease = prerelease;
        }

        public final int compareVersions(SemVersion other) {
            Intrinsics.checkNotNullParameter(other, "other");

            Integer it = Intrinsics.compare(major, other.major) != 0
                    ? Integer.valueOf(Intrinsics.compare(major, other.major)) : null;
            if (it != null) return it.intValue();
            it = Intrinsics.compare(minor, other.minor) != 0
                    ? Integer.valueOf(Intrinsics.compare(minor, other.minor)) : null;
            if (it != null) return it.intValue();
            it = Intrinsics.compare(patch, other.patch) != 0
                    ? Integer.valueOf(Intrinsics.compare(patch, other.patch)) : null;
            if (it != null) return it.intValue();
            // A release outranks its pre-releases: 1.0.0 sorts above 1.0.0-alpha.
            if (prerelease.isEmpty() && other.prerelease.isEmpty()) return 0;
            if (prerelease.isEmpty()) return 1;
            if (other.prerelease.isEmpty()) return -1;

            int i = 0;
            for (int max = Math.max(prerelease.size(), other.prerelease.size());
                 i < max;
                 i++) {
                // The side that runs out of identifiers first sorts lower: for alpha against
                // alpha.1, left is null at index 1, so the result is -1.
                List prerelease = this.prerelease;
                String left = null;
                if (0 <= i && i <= CollectionsKt.getLastIndex(prerelease)) left = (String) prerelease.get(i);
                if (left == null) return -1;

                prerelease = other.prerelease;
                String right = null;
                if (0 <= i && i <= CollectionsKt.getLastIndex(prerelease)) right = (String) prerelease.get(i);
                if (right == null) return 1;

                if (!left.equals(right)) {
                    // toIntOrNull gives null for non-digit text and for digit strings beyond int
                    // range, so both count as non-numeric.
                    Integer leftNum = StringsKt.toIntOrNull(left);
                    Integer rightNum = StringsKt.toIntOrNull(right);
                    // Numeric identifiers compare as numbers, so 2 sorts below 11 although 11
                    // comes first as text.
                    if (leftNum != null && rightNum != null) return Intrinsics.compare(leftNum, rightNum);
                    // A numeric identifier sorts below a non-numeric one: 1 sorts below beta.
                    if (leftNum != null) return -1;
                    // Two non-numeric identifiers use String.compareTo, which orders by UTF-16
                    // code, so Beta sorts below alpha.
                    if (rightNum == null) return left.compareTo(right);
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public int compareTo(Object other) {
            // Throws ClassCastException when the argument is not a SemVersion.
            return compareVersions((SemVersion) other);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SemVersion)) return false;
            SemVersion version = (SemVersion) other;
            if (major != version.major) return false;
            if (minor != version.minor) return false;
            if (patch != version.patch) return false;
            return Intrinsics.areEqual(prerelease, version.prerelease);
        }

        @Override
        public int hashCode() {
            int result = Integer.hashCode(major);
            result = result * 31 + Integer.hashCode(minor);
            result = result * 31 + Integer.hashCode(patch);
            // List.hashCode depends on element order, in line with equals on the pre-release list.
            result = result * 31 + prerelease.hashCode();
            return result;
        }

        @Override
        public String toString() {
            StringBuilder buf = new StringBuilder();
            buf.append("SemVersion");
            buf.append('(');
            buf.append("major=");
            buf.append(major);
            buf.append(", minor=");
            buf.append(minor);
            buf.append(", patch=");
            buf.append(patch);
            buf.append(", prerelease=");
            buf.append(prerelease);
            buf.append(')');
            return buf.toString();
        }

    /**
     * Groups 1 to 3 hold major, minor and patch with no leading zeros, and group 4 holds the
     * dotted pre-release; the +build part must be well formed but is not captured.
     */
    public static final Regex SEMVER_PATTERN =
            new Regex("^(0|[1-9]\\d*)\\.(0|[1-9]\\d*)\\.(0|[1-9]\\d*)(?:-([0-9A-Za-z-]+(?:\\.[0-9A-Za-z-]+)*))?(?:\\+[0-9A-Za-z-]+(?:\\.[0-9A-Za-z-]+)*)?$");

    /** Parses a version with SEMVER_PATTERN. Throws IllegalArgumentException when the text does not match. */
    public static SemVersion parse(String version) {
        MatchResult match = SEMVER_PATTERN.matchEntire(version);
        if (match == null) {
            throw new IllegalArgumentException("Invalid version: " + version);
        }
        List<String> groups = match.getGroupValues();
        // When the optional pre-release group does not match, getGroupValues returns empty text,
        // and the code below maps that to an empty list.
        String prerelease = groups.get(4);
        // The pattern accepts digit runs of any length, so a part beyond int range, such as
        // 3000000000.0.0, makes parseInt throw NumberFormatException.
        return new SemVersion(Integer.parseInt(groups.get(1)), Integer.parseInt(groups.get(2)),
                Integer.parseInt(groups.get(3)),
                prerelease.isEmpty() ? CollectionsKt.emptyList() : Arrays.asList(prerelease.split("\\.")));
    }
    }
