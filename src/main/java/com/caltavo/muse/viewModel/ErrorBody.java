/*
 * Holds a Message string and a list of Error strings, both null until set. The capitalized field
 * names are the keys a field-based mapper such as Gson would match.
 */
package com.caltavo.muse.viewModel;

import java.util.List;

public class ErrorBody {
    private String Message;
    private List<String> Error;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<String> getError() {
        return Error;
    }

    public void setError(List<String> error) {
        Error = error;
    }
}
