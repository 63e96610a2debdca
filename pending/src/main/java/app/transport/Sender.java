/*
 * Single operation that sends an event within a context and takes a listener.
 */
package app.transport;

import bb.h_2;

import db.i_2;
import db.p_2;

public interface Sender {
  void send(p_2 context, i_2 event, h_2 listener);
}
