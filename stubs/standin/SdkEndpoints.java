package standin;

/** The stand-in server's endpoints of the sdk part (see StandInServer). */
final class SdkEndpoints {
    private SdkEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
