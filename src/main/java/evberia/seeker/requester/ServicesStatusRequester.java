/*
 * Fetches one appointment list for the Service value given at construction and posts it on the
 * default EventBus. On status 1 the Service decides which success event carries response_data's
 * appointment list, so one listener can tell the requested, active, history and pending-payment
 * lists apart. Status 0 posts STATUS_SERVICE_ERROR with the server message for all four kinds, and
 * a null CZResponse posts SERVER_ERROR.
 */
package evberia.seeker.requester;

import evberia.seeker.enums.Service;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class ServicesStatusRequester implements Runnable
{

    private final BaseRequest baseRequest;
    /**
     * Used twice: it is passed to servicesStatusRequest to shape the call, and it is compared in
     * run to pick the success event.
     */
    private final Service service;

    public ServicesStatusRequester(BaseRequest baseRequest, Service service)
    {
        this.baseRequest = baseRequest;
        this.service = service;
    }

    @Override
    public void run()
    {
        CZResponse czResponse = HTTPOperationController.servicesStatusRequest(baseRequest, service);
        if(czResponse != null) {
            BaseResponse response = (BaseResponse) czResponse.getResponse();
            if(response.getResponse_status() == 1) {
                // The checks use ==, which is exact for enum constants. A Service other than these
                // four gets a status-1 response but posts nothing.
                if(service == Service.REQUEST_SERVICE)
                {
                    EventBus.getDefault().post(new EventObject(EventConstant.REQUESTED_SERVICE_SUCCESS, response.getResponse_data().getAppointment_list()));
                }
                else if(service == Service.ACTIVE_SERVICE)
                {
                    EventBus.getDefault().post(new EventObject(EventConstant.ACTIVE_SERVICE_SUCCESS, response.getResponse_data().getAppointment_list()));
                }
                else if(service == Service.HISTORY_SERVICE)
                {
                    EventBus.getDefault().post(new EventObject(EventConstant.HISTORY_SERVICE_SUCCESS, response.getResponse_data().getAppointment_list()));
                }
                else if(service == Service.PENDING_PAYMENT)
                {
                    EventBus.getDefault().post(new EventObject(EventConstant.PENDING_SERVICE_SUCCESS, response.getResponse_data().getAppointment_list()));
                }
            }
            else if(response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.STATUS_SERVICE_ERROR, response.getResponse_msg()));
            }
        }
        else{
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
