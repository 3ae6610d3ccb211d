package lzy.com.taofanfan.search;

import java.io.IOException;

import lzy.com.taofanfan.AppHost;

/** This area's host helper: a fresh user of its own mobile range. */
final class SearchHost {

    /** Registers a new 13902 mobile and keeps its session as the login screens do. */
    static String freshUser() throws IOException {
        // Six digits of the microsecond clock, zero-padded, give an 11-digit number such as
        // 13902004217; two calls in the same microsecond would get the same mobile.
        String mobile = String.format("13902%06d", (System.nanoTime() / 1000) % 1000000);
        AppHost.newUser(mobile);
        return mobile;
    }
}
