package com.dalrador.api.client;

public class IncidentsResource {
  final TransitClient client;

  public IncidentsResource(TransitClient client) {
      this.client = client;
  }

  /**
   * Creates a request for "incidents/lines" and lets the client initialize it.
   *
   * @param type Transit type
   */
  public IncidentsLinesGet lines(Integer type) throws java.io.IOException {
      // Each call builds a fresh request and hands it to the client before returning it.
      IncidentsLinesGet result = new IncidentsLinesGet(this, type);
      client.initialize(result);
      return result;
  }

/**
   * Creates a request for "incidents/stop/{stopPublicId}" and lets the client initialize it.
   *
   * @param stopPublicId Public ID of the stop
   *
   * @param type Transit type
   */
  public IncidentsStopGet stop(String stopPublicId, Integer type) throws java.io.IOException {
      // Both arguments are forwarded by position, stopPublicId then type; keep the order aligned
      // with the constructor.
      IncidentsStopGet result = new IncidentsStopGet(this, stopPublicId, type);
      client.initialize(result);
      return result;
  }

}
