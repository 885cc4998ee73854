package com.dalrador.api.client;

public class PredictionsResource {

  final TransitClient client;

  public PredictionsResource(TransitClient client) {
      this.client = client;
  }

  /**
   * Creates a request for "predictions/stop/{stopPublicId}" and lets the client initialize it.
   *
   * @param stopPublicId Public ID of the stop
   *
   * @param type Transit type
   */
    public PredictionsStopGet stop(String stopPublicId, Integer type) throws java.io.IOException {
       // Same argument order as the constructor: stopPublicId, then type. The client sees the
       // request first.
       PredictionsStopGet result = new PredictionsStopGet(this, stopPublicId, type);
       client.initialize(result);
       return result;
   }

}
