package n0;

import app.screens.SemVersion;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;

public final class e_2 {
    /** Wraps a failure so that it can stand where a value is expected. */
    public static t0.d h(Throwable exception) {
        return new t0.d(exception);
    }

    /**
     * Parses a semantic version with SemVersion.SEMVER_PATTERN. Throws IllegalArgumentException
     * when the text does not match.
     */
    public static SemVersion p(String version) {
        MatchResult match = SemVersion.SEMVER_PATTERN.matchEntire(version);
        if (match == null) {
            throw new IllegalArgumentException("Invalid version: " + version);
        }
        List<String> groups = match.getGroupValues();
        String prerelease = groups.get(4);
        return new SemVersion(Integer.parseInt(groups.get(1)), Integer.parseInt(groups.get(2)),
                Integer.parseInt(groups.get(3)),
                prerelease.isEmpty() ? CollectionsKt.emptyList() : Arrays.asList(prerelease.split("\\.")));
    }
}
