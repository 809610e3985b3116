/*
 * Builds an HTTP/1.x request from a header list, a method, a URL and an optional body, writes it
 * over the Apache-based connection that setConnection attaches, then reads the status, headers and
 * body into a BaseResponse while reporting progress to a ResponseObserver. The calls must come in
 * order: setConnection first, because send and execute use the ApacheConnection and HttpContext it
 * stores; then send, which builds the request that execute reads. Headers stay as RequestHeader
 * objects with URL-encoded values until send copies them onto the Apache request. Body bytes
 * counted during execute let resetForRetry resume with a Range header.
 */
package com.uc.base.net.conn;

import com.uc.base.net.http.BaseResponse;
import com.uc.base.net.http.HeaderMap;
import com.uc.base.net.http.HttpConnection2;
import com.uc.base.net.http.NetLog;
import com.uc.base.net.http.RequestHeader;
import com.uc.base.net.http.RequestInfo;
import com.uc.base.net.http.ResponseObserver;
import com.uc.base.net.util.ParsedUrl;
import com.uc.base.net.util.UrlCodec;
import com.uc.base.net.http.AbstractRequest;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpConnection;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.io.ChunkedInputStream;
import org.apache.http.impl.io.ContentLengthInputStream;
import org.apache.http.impl.io.IdentityInputStream;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.RequestContent;
import org.apache.http.util.ByteArrayBuffer;

final class ApacheHttpRequest extends AbstractRequest {
   private String method;
   private HttpConnection2 connection;
   private HttpEntity entity;
   private InputStream bodyStream;
   private byte[] bodyBytes;
   /**
    * Checked at the start of send and execute; volatile so a write from another thread is seen
    * without locking.
    */
   private volatile boolean aborted = false;
   /**
    * Length handed to InputStreamEntity together with bodyStream when the body comes from a
    * stream.
    */
   private long bodyLength;
   private HttpRequest request;
   private ApacheConnection apacheConnection = null;
   private HttpContext httpContext;
   /**
    * Body bytes received so far, counted only when the response carried Accept-Ranges: bytes;
    * resetForRetry turns it into the start offset of a Range header.
    */
   private int bytesRead = 0;
   private ArrayList<RequestHeader> headers = new ArrayList();
   private String url;
   /**
    * One RequestContent shared by all instances; it adds entity framing headers such as
    * Content-Length or Transfer-Encoding before the header block is written.
    */
   private static RequestContent contentProcessor;

   public ApacheHttpRequest() {
      initContentProcessor();
   }

   /**
    * Synchronized so constructors running at the same time create the shared processor only once.
    */
   private static synchronized void initContentProcessor() {
      if(contentProcessor == null) {
         contentProcessor = new RequestContent();
      }

   }

   @Override
   public final boolean isAborted() {
      return this.aborted;
   }

   @Override
   public final void addHeader2(String name, String value) {
      if(name != null) {
         RequestHeader header = new RequestHeader(name, UrlCodec.encode(value));
         this.headers.add(header);
      }

   }

   @Override
   public final void setHeader(String name, String value) {
      if(name != null) {
         int pos = 0;

         while(pos < this.headers.size()) {
            RequestHeader header = (RequestHeader)this.headers.get(pos);
            if(name.equalsIgnoreCase(header.name)) {
               header.value = UrlCodec.encode(value);
               break;
            }

            ++pos;
         }

         if(pos == this.headers.size()) {
            this.addHeader2(name, value);
         }
      }

   }

   @Override
   public final RequestHeader[] getHeaders() {
      RequestHeader[] headers = new RequestHeader[this.headers.size()];
      return (RequestHeader[])this.headers.toArray(headers);
   }

   @Override
   public final void setUrl(String url) {
      // Passes the URL to the parent and keeps a copy here, which send parses.
      super.setUrl(url);
      this.url = url;
   }

   @Override
   public final String getUrl() {
      return this.url;
   }

   @Override
   public final void setMethod(String method) {
      // Comparison is case-sensitive, so "get" is rejected, and a null method fails every equals
      // check and throws too.
      if(!"GET".equals(method) && !"POST".equals(method) && !"CONNECT".equals(method) && !"PUT".equals(method) && !"OPTIONS".equals(method) && !"HEAD".equals(method) && !"DELETE".equals(method) && !"TRACE".equals(method)) {
         throw new IllegalArgumentException("method is null or invalide method--->" + method);
      } else {
         this.method = method;
      }
   }

   @Override
   public final String getMethod2() {
      return this.method;
   }

   @Override
   public final void removeHeader(String name) {
      Iterator it = this.headers.iterator();

      while(it.hasNext()) {
         if(name.equalsIgnoreCase(((RequestHeader)it.next()).name)) {
            it.remove();
         }
      }

   }

   @Override
   public final void setBody(byte[] body) {
      if(body != null) {
         this.bodyBytes = body;
         this.entity = new ByteArrayEntity(body);
      }

   }

   @Override
   public final HttpConnection2 getConnection() {
      return this.connection;
   }

   @Override
   public final void send() throws Exception {
      if(!this.aborted) {
         if(this.method == null || this.url == null) {
            throw new IllegalArgumentException("method and url cannot be null");
         }

         ParsedUrl parsedUrl = new ParsedUrl(this.url);
         HttpRequest apacheRequest;
         // Only a non-POST method with no entity gets a plain request; POST always gets an
         // entity-enclosing request, even without a body.
         if(this.entity == null && !"POST".equalsIgnoreCase(this.method)) {
            apacheRequest = new BasicHttpRequest(this.method, parsedUrl.path);
         } else {
            apacheRequest = new BasicHttpEntityEnclosingRequest(this.method, parsedUrl.path);
            // Used when setBody was not called: a stream body takes precedence over a byte array,
            // and with neither the entity stays null.
            if(this.entity == null) {
               if(this.bodyStream != null) {
                  this.entity = new InputStreamEntity(this.bodyStream, this.bodyLength);
               } else if(this.bodyBytes != null) {
                  this.entity = new ByteArrayEntity(this.bodyBytes);
               }
            }

            ((BasicHttpEntityEnclosingRequest)apacheRequest).setEntity(this.entity);
         }

         Iterator it = this.headers.iterator();

         while(it.hasNext()) {
            RequestHeader header = (RequestHeader)it.next();
            apacheRequest.addHeader(new BasicHeader(header.name, header.value));
         }

         this.request = apacheRequest;
         // Runs after the user headers are copied, so the framing headers it derives from the
         // entity are added to the final request.
         contentProcessor.process(this.request, this.httpContext);
         this.apacheConnection.sendRequestHeader(this.request);
         if(this.request instanceof HttpEntityEnclosingRequest) {
            ApacheConnection conn = this.apacheConnection;
            HttpEntityEnclosingRequest enclosingRequest = (HttpEntityEnclosingRequest)this.request;
            if(enclosingRequest == null) {
               throw new IllegalArgumentException("HTTP request may not be null");
            }

            // The body is written only when an entity exists; otherwise only the header block was
            // sent.
            conn.assertOpen();
            if(enclosingRequest.getEntity() != null) {
               conn.entitySerializer.serialize(conn.outBuffer, enclosingRequest, enclosingRequest.getEntity());
            }
         }

      }
   }

   @Override
   public final BaseResponse execute(RequestInfo rspInfo) throws Exception {
      if(this.aborted) {
         ResponseObserver httpRsp = rspInfo.getObserver();
         if(httpRsp != null) {
            httpRsp.onCanceled();
         }

         return null;
      } else if(this.apacheConnection != null) {
         BaseResponse response = new DnsCache();
         rspInfo.setConnectionState(response);
         this.apacheConnection.flush();
         response.setRemoteAddress(this.apacheConnection.getRemoteAddress());
         response.setRemotePort(this.apacheConnection.getRemotePort());
         HeaderMap responseHeaders = response.headers;
         int retry = 0;

         StatusLine statusLine;
         int statusCode;
         // informational (1xx) responses are skipped, reading at most four status lines
         while(true) {
            // From the second status line on, waits two seconds before reading again; an interrupt
            // does not stop the loop. If four 1xx lines arrive, statusCode stays below 200 and no
            // body is read.
            if(retry > 0) {
               try {
                  Thread.sleep(2000L);
               } catch (InterruptedException e) {
                  com.google.a.a.a.a.a.a_2.a();
               }
            }

            statusLine = this.apacheConnection.receiveResponseHeader(responseHeaders);
            statusCode = statusLine.getStatusCode();
            if(statusCode >= 200) {
               break;
            }

            ++retry;
            if(retry >= 4) {
               break;
            }
         }

         String connectionHeader = responseHeaders.connectionHeader;
         String s = statusLine.toString();
         ProtocolVersion protocolVersion = statusLine.getProtocolVersion();
         response.setStatusLine(s);
         response.setProtocolVersion(protocolVersion.toString());
         response.setStatusCode(statusCode);
         response.setReasonPhrase(statusLine.getReasonPhrase());
         ResponseObserver observer = rspInfo.getObserver();
         // Status and headers reach the observer only when the connection is not canceled.
         if(!this.connection.isCanceled() && observer != null) {
            observer.onStatusLine(protocolVersion.getMajor(), protocolVersion.getMinor(), statusCode, statusLine.getReasonPhrase());
            observer.onHeaders(responseHeaders);
         }

         BasicHttpEntity httpEntity = null;
         // No body is read for HEAD, 1xx, 204 or 304 responses.
         if(!"HEAD".equalsIgnoreCase(this.request.getRequestLine().getMethod()) && statusCode >= 200 && statusCode != 204 && statusCode != 304) {
            this.apacheConnection.assertOpen();
            httpEntity = new BasicHttpEntity();
            // -2 means chunked, -1 means read until the connection closes
            long len = ((ResponseHeaders)responseHeaders).lengthMode;
            // A non-negative mode means fixed length, so Content-Length is used; a negative value
            // there is normalized to -1 and the body is read until the connection closes.
            if(len >= 0L) {
               len = responseHeaders.getContentLength();
               if(len <= -1L) {
                  len = -1L;
               }
            }

            if(len == -2L) {
               httpEntity.setChunked(true);
               httpEntity.setContentLength(-1L);
               httpEntity.setContent(new ChunkedInputStream(this.apacheConnection.inBuffer));
            } else if(len == -1L) {
               httpEntity.setChunked(false);
               httpEntity.setContentLength(-1L);
               httpEntity.setContent(new IdentityInputStream(this.apacheConnection.inBuffer));
            } else {
               httpEntity.setChunked(false);
               httpEntity.setContentLength(len);
               httpEntity.setContent(new ContentLengthInputStream(this.apacheConnection.inBuffer, len));
            }

            String contentType = responseHeaders.getHeader("Content-Type");
            if(contentType != null) {
               httpEntity.setContentType(contentType);
            }

            String contentEncoding = responseHeaders.getContentEncoding();
            if(contentEncoding != null) {
               httpEntity.setContentEncoding(contentEncoding);
            }
         }

         // Counting bytes for a later Range resume only makes sense when the server advertises
         // byte ranges.
         boolean needReadData = "bytes".equalsIgnoreCase(responseHeaders.getHeader("Accept-Ranges"));
         if(httpEntity != null) {
            InputStream instream = httpEntity.getContent();
            String contentEncoding1 = responseHeaders.getContentEncoding();
            InputStream in = null;
            byte[] tmp = null;
            int pending = 0;
            HttpContext context = this.httpContext;
            // decides whether the connection can be reused after this response
            boolean keepalive;
            // Example: an HTTP/1.0 response without Content-Length gives length -1 and no
            // chunking, so keepalive is false; an HTTP/1.1 chunked response with Connection:
            // keep-alive gives true. Without an explicit keep-alive value the result is false even
            // for HTTP/1.1.
            if(protocolVersion != null && context != null && httpEntity != null) {
               HttpConnection httpConnection = (HttpConnection)context.getAttribute("http.connection");
               if(httpConnection == null || httpConnection.isOpen()) {
                  if(httpEntity.getContentLength() < 0L && (!httpEntity.isChunked() || protocolVersion.lessEquals(HttpVersion.HTTP_1_0))) {
                     keepalive = false;
                  } else if(!"close".equalsIgnoreCase(connectionHeader) && "keep-alive".equalsIgnoreCase(connectionHeader)) {
                     keepalive = true;
                  } else {
                     keepalive = false;
                  }
               } else {
                  keepalive = false;
               }
            } else {
               keepalive = false;
            }

            this.connection.setKeepAlive(keepalive);
            ByteArrayBuffer byteArrayBuffer = null;

            try {
               // Only gzip is decoded; any other encoding is passed through as raw bytes.
               if(contentEncoding1 != null) {
                  if(contentEncoding1.equalsIgnoreCase("gzip")) {
                     in = new GZIPInputStream(instream);
                  } else {
                     in = instream;
                  }
               } else {
                  in = instream;
               }

               // The stream is attached before the cancel check, so a canceled caller still gets
               // the unread stream.
               response.setInputStream(in);
               if(this.connection.isCanceled()) {
                  return response;
               }

               long len1 = responseHeaders.getContentLength();
               // Initial capacity is Content-Length when it is between 1 and 8191, else 8192; for
               // example 500 gives 500, while 0 or unknown gives 8192. The buffer grows as needed
               // and the int cast cannot overflow.
               long size = len1 > 0L && len1 < 8192L ? len1 : 8192L;
               byteArrayBuffer = new ByteArrayBuffer((int)size);
               HttpConnection2 conn = this.connection;
               // The read buffer belongs to the connection and is reused by later requests on it;
               // it is allocated on first use.
               if(conn.readBuffer == null) {
                  conn.readBuffer = new byte[8192];
               }

               tmp = conn.readBuffer;
               int lenRead = 0;
               // With the 8192-byte buffer the threshold is 4096. Each read fills from pending
               // onward; for example reads of 3000 then 2000 bytes give pending 5000, which
               // reaches the threshold, so 5000 bytes are appended and filling restarts at 0. The
               // final -1 read flushes whatever remains.
               int threshold = tmp.length / 2;
               pending = 0;

               while(lenRead != -1) {
                  lenRead = in.read(tmp, pending, tmp.length - pending);
                  if(lenRead != -1) {
                     pending += lenRead;
                     if(needReadData) {
                        this.bytesRead += lenRead;
                     }
                  }

                  if(lenRead == -1 || pending >= threshold) {
                     byteArrayBuffer.append(tmp, 0, pending);
                     pending = 0;
                  }
               }
            } catch (EOFException e) {
               com.google.a.a.a.a.a.a_2.a();
               if(pending > 0 && byteArrayBuffer != null) {
                  byteArrayBuffer.append(tmp, 0, pending);
               }

               if(observer != null) {
                  observer.onError(-21, e.getMessage());
               }
            } catch (IOException e) {
               // For statuses other than 200 and 206 the failure is recorded as error code -7 and
               // the response returned; otherwise pending bytes are kept only when range counting
               // is on, and the exception propagates so a retry can resume.
               if(statusCode != 200 && statusCode != 206) {
                  rspInfo.setErrorCode(-7);
                  return response;
               }

               if(needReadData && pending > 0 && byteArrayBuffer != null) {
                  byteArrayBuffer.append(tmp, 0, pending);
               }

               throw e;
            } finally {
               // Runs after the returns and rethrow above too, delivering all collected body in
               // one onData call followed by onDataFinished; the stream is closed only when not
               // canceled.
               if(observer != null && !this.connection.isCanceled() && byteArrayBuffer != null) {
                  observer.onData(byteArrayBuffer.buffer(), byteArrayBuffer.length());
                  observer.onDataFinished();
               }

               if(in != null && !this.connection.isCanceled()) {
                  in.close();
               }

               if(observer != null && !this.connection.isCanceled()) {
                  observer.onMetrics(rspInfo.getMetrics());
               }
            }
         }

         return response;
      } else {
         NetLog.log("readRespone error --> HttpClientConnection is null");
         return null;
      }
   }

   @Override
   public final boolean resetForRetry() {
      boolean completeReset = true;
      if(this.request != null) {
         this.request.removeHeaders("Content-Length");
      }

      if(this.bodyStream != null) {
         try {
            // A failed rewind is only logged; the entity is still rebuilt from the stream's
            // current position.
            this.bodyStream.reset();
         } catch (IOException e) {
            NetLog.log("failed to reset body provider ");
         }

         InputStream provider = this.bodyStream;
         long length = this.bodyLength;
         if(provider != null && length > 0L) {
            // Marks the current position with the largest read limit so a later reset can return
            // to it.
            provider.mark(2147483647);
            this.bodyLength = length;
            this.bodyStream = provider;
            this.entity = new InputStreamEntity(this.bodyStream, this.bodyLength);
         }
      }

      if(this.bytesRead > 0 && this.request != null) {
         this.setHeader("Range", "bytes=" + this.bytesRead + "-");
         completeReset = false;
      }

      return completeReset;
   }

   @Override
   public final void setConnection(HttpConnection2 conn) {
      this.connection = conn;
      if(conn instanceof PlainHttpConnection) {
         this.apacheConnection = ((PlainHttpConnection)this.connection).connection;
         this.httpContext = ((PlainHttpConnection)this.connection).httpContext;
      } else {
         if(!(conn instanceof HttpsConnection)) {
            throw new IllegalArgumentException("connection must be HttpConnectionApacheImpl or HttpsConnectionApacheImpl");
         }

         this.apacheConnection = ((HttpsConnection)this.connection).connection;
         this.httpContext = ((HttpsConnection)this.connection).httpContext;
      }

   }

   @Override
   public final void setAcceptEncoding(String encoding) {
      this.setHeader("Accept-Encoding", encoding);
   }
}
