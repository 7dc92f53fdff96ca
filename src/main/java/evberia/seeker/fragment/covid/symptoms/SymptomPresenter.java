/*
 * The two requests SymptomFragment makes, loading the symptom list and saving the chosen ids, both
 * answered through SymptomView.
 */
package evberia.seeker.fragment.covid.symptoms;

import evberia.seeker.fragment.covid.network.dto.CovidSymptoms;

interface SymptomPresenter {
    void getSymptoms();
    void saveSymptoms(CovidSymptoms covidSymptoms);
}
