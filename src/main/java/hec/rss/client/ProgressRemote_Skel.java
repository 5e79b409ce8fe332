/*
 * Receives remote progress calls and runs them on the local progress object. dispatch first works
 * out which operation is meant, either by mapping a method hash to a fixed index or by checking a
 * given index against the interface hash. For that index it reads the arguments in parameter
 * order, releases the input stream, calls the matching method and opens the result stream for a
 * normal void return. The operations table lists the same seventeen signatures in the same index
 * order that dispatch uses, and getOperations hands out a copy of it.
 */
package hec.rss.client;

import hec.client.RmiProgressImpl;
import hec.csinterface.RMIComputeCanceledCallback;
import hec.lang.HtmlAttributes;

import java.rmi.UnmarshalException;
import java.rmi.server.Operation;

// RMI skeleton that dispatches remote calls to a ProgressRemote.
public final class ProgressRemote_Skel implements java.rmi.server.Skeleton {

    /**
     * Entry i is the signature that case i of dispatch handles: for example, entry 5 is
     * printTableRow(boolean, String), and case 5 reads a boolean and then a String. Reordering
     * either side alone breaks this pairing.
     */
    static private final java.rmi.server.Operation[] operations = { new Operation("void printErrorMessage(java.lang.String)"),
                                                                   new Operation("void printLogMessage(java.lang.String)"), new Operation("void printMessage(java.lang.String)"),
                                                                   new Operation("void printSeparator()"), new Operation("void printStatus(java.lang.String)"),
                                                                   new Operation("void printTableRow(boolean, java.lang.String)"),
                                                                   new Operation("void printWarningMessage(java.lang.String)"), new Operation("void runComplete(java.lang.Object)"),
                                                                   new Operation("void setCanceledComputeFinished(boolean)"),
                                                                   new Operation("void setComputeCanceledCallback(hec.csinterface.RMIComputeCanceledCallback)"),
                                                                   new Operation("void setLineAttributes(hec.lang.HtmlAttributes)"),
                                                                   new Operation("void setNumberTasks(int)"), new Operation("void setProgress(int)"),
                                                                   new Operation("void setProgressFactor(int)"), new Operation("void setTaskNumber(int)"),
                                                                   new Operation("void setThreadCount(int)"), new Operation("void startNextEnsemble(int, int)") };

    /** Hash of the remote interface, expected when a method number is given. */
    private static final long interfaceHash = -7810367029041558387L;

    /**
     * paramRemote is the exported progress object, call carries the marshalled arguments and the
     * reply stream, i is the operation number, and methodHash identifies either the single method
     * or the whole interface depending on the sign of i.
     */
    public void dispatch(java.rmi.Remote paramRemote, java.rmi.server.RemoteCall call, int i, long methodHash) throws java.lang.Exception {

        // A negative operation number means the caller identifies the method by its hash alone, so
        // the hash is translated here into the index the switch below uses. Each hash maps to
        // exactly one index from 0 to 16.
        if (i < 0) {
            if (methodHash == -3224873395588737762L) {
                i = 0;
            } else if (methodHash == 6168104661721264732L) {
                i = 1;
            } else if (methodHash == -7122884251896326914L) {
                i = 2;
            } else if (methodHash == -3136440477799649557L) {
                i = 3;
            } else if (methodHash == -8987788401124239540L) {
                i = 4;
            } else if (methodHash == -8398116802390562911L) {
                i = 5;
            } else if (methodHash == -2749635349134357213L) {
                i = 6;
            } else if (methodHash == 1622363836321807978L) {
                i = 7;
            } else if (methodHash == 1089078546854291874L) {
                i = 8;
            } else if (methodHash == 384851650979005411L) {
                i = 9;
            } else if (methodHash == 2857955163854038495L) {
                i = 10;
            } else if (methodHash == 1061856629037610978L) {
                i = 11;
            } else if (methodHash == -3401093548081758347L) {
                i = 12;
            } else if (methodHash == -8306953321110673579L) {
                i = 13;
            } else if (methodHash == -1202417908156504839L) {
                i = 14;
            } else if (methodHash == 1182815412108980850L) {
                i = 15;
            } else if (methodHash == 1826018073678438944L) {
                i = 16;
            } else {
                // An unknown hash stops the call before any argument is read or any method is
                // invoked.
                throw new java.rmi.UnmarshalException("invalid method hash");
            }
        } else {
            // With a non-negative operation number, the hash must equal the interface hash, which
            // is the same value held in interfaceHash. A mismatch means the caller was built
            // against a different remote interface definition, so its index cannot be trusted to
            // select the same method.
            if (methodHash != -7810367029041558387L) {
                throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
            }

        }

        // The cast throws ClassCastException if the exported object is not a ProgressRemote. Most
        // cases cast it further to RmiProgressImpl, so the object must be of that class too; only
        // cases 15 and 16 call through the ProgressRemote interface.
        ProgressRemote progressRemote = (ProgressRemote) paramRemote;
        switch (i) {
            case 0: // printErrorMessage(String)
            {
                String str;

                // The argument is read inside try so that stream errors and unloadable classes
                // both surface as UnmarshalException. The finally releases the input stream
                // whether or not reading succeeded, and always before the target method runs.
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // A null sent by the caller arrives as null and is passed on unchanged. An
                    // object that is not a String makes the cast throw ClassCastException, which
                    // none of the catches below wrap.
                    str = (String) in.readObject();
                } catch (java.io.IOException e) {
                    // Covers truncated or corrupt input, for example a stream that ends before the
                    // String is complete.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    // Raised when the serialized data names a class that cannot be loaded on this
                    // side.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).printErrorMessage(str);
                try {
                    // Opening the result stream with true marks a normal return. The method is
                    // void, so nothing further is written to the stream.
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    // A failure here means the reply could not be started after the method had
                    // already run, so it is reported as a marshalling error rather than an
                    // unmarshalling one.
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            // Same sequence as case 0; only the target method differs.
            case 1: // printLogMessage(String)
            {
                String str;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    str = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).printLogMessage(str);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            // Same sequence as case 0, ending in printMessage.
            case 2: // printMessage(String)
            {
                String str;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    str = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).printMessage(str);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 3: // printSeparator()
            {
                // printSeparator takes no arguments, so the input stream is released without being
                // read, keeping the same release-then-reply order as the other cases.
                call.releaseInputStream();
                ((RmiProgressImpl) progressRemote).printSeparator();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            // Same sequence as case 0, ending in printStatus.
            case 4: // printStatus(String)
            {
                String str;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    str = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).printStatus(str);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 5: // printTableRow(boolean, String)
            {
                boolean bool;
                String str;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // The boolean is read before the String, matching the parameter order of
                    // printTableRow(boolean, String). Swapping the two reads would misread both
                    // values from the stream.
                    bool = in.readBoolean();
                    str = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).printTableRow(bool, str);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            // Same sequence as case 0, ending in printWarningMessage.
            case 6: // printWarningMessage(String)
            {
                String str;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    str = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).printWarningMessage(str);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 7: // runComplete(Object)
            {
                Object obj;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // runComplete accepts any Object, so no cast is applied: whatever class was
                    // sent, including null, reaches runComplete as it arrived.
                    obj = in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).runComplete(obj);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 8: // setCanceledComputeFinished(boolean)
            {
                boolean bool;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // Reading a primitive boolean cannot raise ClassNotFoundException, so only
                    // IOException is caught here. The same holds for the int cases below.
                    bool = in.readBoolean();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).setCanceledComputeFinished(bool);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 9: // setComputeCanceledCallback(RMIComputeCanceledCallback)
            {
                RMIComputeCanceledCallback callback;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // The callback is deserialized from the stream and must implement
                    // RMIComputeCanceledCallback, otherwise the cast throws ClassCastException
                    // before the callback is stored.
                    callback = (RMIComputeCanceledCallback) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).setComputeCanceledCallback(callback);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 10: // setLineAttributes(HtmlAttributes)
            {
                HtmlAttributes attributes;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // The HtmlAttributes class must be loadable on this side; if it is not, the
                    // resulting ClassNotFoundException becomes an UnmarshalException and
                    // setLineAttributes is never called.
                    attributes = (HtmlAttributes) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).setLineAttributes(attributes);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 11: // setNumberTasks(int)
            {
                int n;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // readInt consumes exactly four bytes in big-endian order, as written by the
                    // caller's matching writeInt.
                    n = in.readInt();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).setNumberTasks(n);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 12: // setProgress(int)
            {
                int n;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // The value is passed on exactly as sent; no range check is applied here.
                    n = in.readInt();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).setProgress(n);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 13: // setProgressFactor(int)
            {
                int n;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // Same int-argument sequence as case 11, ending in setProgressFactor.
                    n = in.readInt();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).setProgressFactor(n);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 14: // setTaskNumber(int)
            {
                int n;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // Same int-argument sequence as case 11, ending in setTaskNumber.
                    n = in.readInt();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((RmiProgressImpl) progressRemote).setTaskNumber(n);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 15: // setThreadCount(int)
            {
                int n;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    n = in.readInt();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Unlike the earlier cases, this call goes through the ProgressRemote interface
                // without the RmiProgressImpl cast.
                progressRemote.setThreadCount(n);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 16: // startNextEnsemble(int, int)
            {
                int n1, n2;

                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // The two ints are read in parameter order: a call startNextEnsemble(3, 10)
                    // arrives as 3 and then 10, and is forwarded as n1 = 3, n2 = 10.
                    n1 = in.readInt();
                    n2 = in.readInt();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                progressRemote.startNextEnsemble(n1, n2);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
            default:
                // Reached only when the caller supplied an operation number above 16 that passed
                // the interface hash check, because every hash lookup above yields an index from 0
                // to 16.
                throw new UnmarshalException("invalid method number");
        }
    }

    public java.rmi.server.Operation[] getOperations() {
        // Returns a copy, so a caller that changes entries in the returned array leaves the shared
        // operations table intact.
        return (Operation[]) operations.clone();
    }
}
