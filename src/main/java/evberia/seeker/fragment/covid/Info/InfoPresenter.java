/*
 * Operations the fragment calls to load form fields and save answers.
 */
package evberia.seeker.fragment.covid.Info;

import evberia.seeker.fragment.covid.network.dto.InfoGeneral;

interface InfoPresenter {

    void getAllRequiredFields();

    void saveAllRequiredInformation(InfoGeneral infoGeneral);

}
