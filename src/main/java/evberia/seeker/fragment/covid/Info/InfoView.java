/*
 * Callbacks reporting results of loading form fields and saving the form, one success and one
 * failure each.
 */
package evberia.seeker.fragment.covid.Info;

import evberia.seeker.fragment.covid.network.dao.GeneralInformation;

import java.util.List;

interface InfoView {
    void onResponseSuccess(List<GeneralInformation> generalInformation);

    void onResponseFailure(String message);

    void onSaveResponseSuccess(String message);

    void onSaveResponseFailure(String message);

}
