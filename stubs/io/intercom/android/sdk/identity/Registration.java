// Stand-in for the old (GCM-era) Intercom SDK's Registration (the served Intercom has another API).
package io.intercom.android.sdk.identity;

public class Registration {
    private String email;

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public String getEmail() {
        return email;
    }
}
