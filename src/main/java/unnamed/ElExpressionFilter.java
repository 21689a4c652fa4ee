/*
 * Filters published messages by evaluating the handler's condition string as an EL expression that
 * must yield a Boolean. accept reads the condition from the subscription's handler and passes it
 * to evaluate with a fresh EmptyMarker context. The expression factory is built once, when the
 * nested holder class is first initialised, and shared by all filters. A failure while reading the
 * value is reported to the subscription's error handling and the message is rejected.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.mbassy.dispatch.el.ValueExpression;

public class ElExpressionFilter implements MessageFilter {
    @Override
    public boolean accept(Object messageString, final SubscriptionContext subscriptionContext) {
        EmptyMarker context = new EmptyMarker();
        String messageFilterExpression = subscriptionContext.getHandler().getCondition();
        return evaluate(messageFilterExpression, context, subscriptionContext, messageString);
    }

    public final boolean evaluate(final String expression, final EmptyMarker context,
            final SubscriptionContext subscriptionContext, final Object messageObject) {
        ValueExpression valueExpression = getExpressionFactory()
                .createValueExpression(context, expression, Boolean.class);

        // Anything thrown while reading the value, including a null result failing to unbox to
        // boolean, becomes a PublicationError that carries the message, and false is returned.
        try {
            return (Boolean) valueExpression.getValue(context);
        } catch (Throwable throwable) {
            subscriptionContext.handleError(new PublicationError(throwable, "Error while evaluating EL expression on message", subscriptionContext)
                    .setPublishedMessage(messageObject));

            return false;
        }
    }

    public static final class ExpressionFactoryHolder {
        public static final ElExpressionFactory instance = createInstance();

        public static ElExpressionFactory createInstance() {
            try {
                return ElExpressionFactory.newInstance();
            } catch (RuntimeException runtimeException) {
                // When newInstance throws a RuntimeException the shared instance stays null, which
                // hasExpressionFactory then reports as false.
                return null;
            }
        }
    }

    public static ElExpressionFactory getExpressionFactory() {
        return ExpressionFactoryHolder.instance;
    }

    public static boolean hasExpressionFactory() {
        return ExpressionFactoryHolder.instance != null;
    }
}
