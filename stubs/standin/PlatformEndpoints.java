package standin;

/** The stand-in server's endpoints of the platform part (see StandInServer). */
final class PlatformEndpoints {
    private PlatformEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
