/*
 * Contract for requesting the details of one user, identified by a string id.
 */
package evberia.seeker.fragment.covid.Info.user;

public interface UserDetailPresenter {
    void getUserDetails(String userId);
}
