package standin;

/** The stand-in server's endpoints of the game part (see StandInServer). */
final class GameEndpoints {
    private GameEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
