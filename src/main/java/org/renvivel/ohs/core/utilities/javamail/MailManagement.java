/*
 * Sends plain-text mail with JavaMail. The constructor reads the SMTP host, port and sender from
 * OHSConfig once, and builds the Session and sender address that every later message reuses.
 * postTextPlainMail fills a MimeMessage from those and sends it through Transport.send.
 */
package org.renvivel.ohs.core.utilities.javamail;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.renvivel.ohs.core.utilities.OHSConfig;

/**
 * Sends mail through the SMTP server of the settings: <code>mail.smtp.host</code>,
 * <code>mail.smtp.port</code> (25 when not set) and the sender <code>mail.from</code>.
 */
public class MailManagement
{
    private final Session session_;
    private final InternetAddress from_;

    /** @throws IllegalArgumentException when the host or the sender is not set */
    public MailManagement(OHSConfig cfg) throws AddressException
    {
        String host = cfg.getValue("mail.smtp.host");
        String from = cfg.getValue("mail.from");
        if (host == null || from == null)
        {
            throw new IllegalArgumentException("mail.smtp.host and mail.from must be set");
        }
        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        // Example: with mail.smtp.port unset, the session connects on port 25.
        props.put("mail.smtp.port", cfg.getValue("mail.smtp.port") == null ? "25" : cfg.getValue("mail.smtp.port"));
        session_ = Session.getInstance(props);
        // InternetAddress throws the declared AddressException when the sender text is not a valid
        // address.
        from_ = new InternetAddress(from);
    }

    public void postTextPlainMail(InternetAddress[] to, InternetAddress[] cc, InternetAddress[] bcc, String subject, String body)
        throws MessagingException
    {
        MimeMessage message = new MimeMessage(session_);
        message.setFrom(from_);
        // A null array leaves that kind of recipient out of the message.
        message.setRecipients(Message.RecipientType.TO, to);
        message.setRecipients(Message.RecipientType.CC, cc);
        message.setRecipients(Message.RecipientType.BCC, bcc);
        message.setSubject(subject);
        message.setText(body);
        // Transport.send blocks until the server accepts the message, and throws
        // MessagingException when sending fails.
        Transport.send(message);
    }
}
