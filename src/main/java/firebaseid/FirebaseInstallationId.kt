/*
 * Immutable value holder whose equality and hash both use fid and authToken, either of which may
 * be null.
 */
package firebaseid

/**
 * Holds an installation ID and its auth token.
 */
class FirebaseInstallationId(fid: String?, authToken: String?) {

    val fid: String?

    val authToken: String?

    /**
     * toString() prints out the objects in human readable format.
     */
    override fun toString(): String {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any object that is not a FirebaseInstallationId, including null, compares unequal.
        if (other !is FirebaseInstallationId) return false

        val firebaseInstallationId: FirebaseInstallationId = other

        if (fid != firebaseInstallationId.fid) return false
        if (authToken != firebaseInstallationId.authToken) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0 and combine as 31 * fid hash + token hash, so objects equal under
        // equals always share a hash.
        var result: Int = if (fid != null) fid.hashCode() else 0
        result = 31 * result + if (authToken != null) authToken.hashCode() else 0
        return result
    }

    init {
        this.fid = fid
        this.authToken = authToken
    }
}
