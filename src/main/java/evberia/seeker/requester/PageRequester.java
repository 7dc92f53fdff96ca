/*
 * Fetches a page for a PageRequest through HTTPOperationController.pageRequest and relays it on
 * the default EventBus. A null CZResponse posts SERVER_ERROR with an empty string. Status 1 posts
 * PAGE_SUCCESS and status 0 posts PAGE_ERROR.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.PageRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class PageRequester implements Runnable {
    private String TAG = PageRequester.class.getName();
    private final PageRequest pageRequest;

    public PageRequester(PageRequest pageRequest) {
        this.pageRequest = pageRequest;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse pageData = HTTPOperationController.pageRequest(pageRequest);
        if (pageData != null) {
            BaseResponse response = ((BaseResponse) pageData.getResponse());
            if (response.getResponse_status() == 1) {
                // The payload is pageData.getResponse() again, the same object already cast to
                // response, so both events carry the full BaseResponse. Other statuses post
                // nothing.
                EventBus.getDefault().post(new EventObject(EventConstant.PAGE_SUCCESS, pageData.getResponse()));
            } else if (response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.PAGE_ERROR, pageData.getResponse()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
