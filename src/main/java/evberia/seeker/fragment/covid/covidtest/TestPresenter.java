/*
 * Contract for loading the selectable test types and saving the chosen one.
 */
package evberia.seeker.fragment.covid.covidtest;

import evberia.seeker.fragment.covid.network.dto.TestType;

interface TestPresenter {
    void getAvailableTestTypes();

    void saveTestType(TestType testType);
}
