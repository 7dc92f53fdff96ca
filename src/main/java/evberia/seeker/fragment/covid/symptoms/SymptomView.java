/*
 * Callbacks from SymptomRepository to the screen: the first pair answers the list load, and the
 * second pair answers the save with the result text and the get_test flag.
 */
package evberia.seeker.fragment.covid.symptoms;

import evberia.seeker.fragment.covid.network.dao.Symptoms;

import java.util.List;

interface SymptomView {
    void onResponseSuccess(List<Symptoms.SymptomsDatum> data);

    void onResponseFailure(String message);

    void saveResponseSuccess(String data, int getTest);

    void saveResponseFailure(String message);
}
