package app.signin;

/**
 * Adds callback registration and disconnect to the b2.a_2.f_2 client contract.
 */
public interface SignInClient extends b2.a_2.f_2 {
    void registerCallback(a3.f_2 callback);

    void disconnect();
}
