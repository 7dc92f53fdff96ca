/*
 * Callbacks for two operations, each with a success and a failure callback: loading the list of
 * test types and saving a chosen type.
 */
package evberia.seeker.fragment.covid.covidtest;

import evberia.seeker.fragment.covid.network.dao.TestDao;

import java.util.List;

interface TestView {
    void onResponseSuccess(List<TestDao.TestDatum> testDetailsList);

    void onResponseFailure(String message);

    void onResponseSuccessTestType(String message);

    void onResponseFailureTestType(String message);
}
