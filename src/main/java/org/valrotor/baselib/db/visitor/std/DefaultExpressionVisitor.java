/*
 * Converts expression trees into strings and ContentValues for Android database calls, using a
 * stack of string fragments. Each visit pushes text onto the head of expressions, and parent nodes
 * pop their children's fragments and push one combined fragment. A WHERE or ON condition is walked
 * twice: visitWithPlaceholder builds clause text with "?" marks, and visit pushes the values in
 * the same order as those marks. toArray and join then read the deque oldest first and empty it.
 * Statement subclasses drive these passes and keep the results.
 */
package org.valrotor.baselib.db.visitor.std;

import android.content.ContentValues;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import org.valrotor.baselib.db.expression.std.Aggregate;
import org.valrotor.baselib.db.expression.std.And;
import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Comparison;
import org.valrotor.baselib.db.expression.std.CrossJoin;
import org.valrotor.baselib.db.expression.std.In;
import org.valrotor.baselib.db.expression.std.Join;
import org.valrotor.baselib.db.expression.std.JoinCondition;
import org.valrotor.baselib.db.expression.std.Like;
import org.valrotor.baselib.db.expression.std.On;
import org.valrotor.baselib.db.expression.std.Or;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.expression.std.QualifiedJoin;
import org.valrotor.baselib.db.expression.std.Table;
import org.valrotor.baselib.db.expression.std.TableExpression;
import org.valrotor.baselib.db.expression.std.Using;
import org.valrotor.baselib.db.expression.std.ValueExpression;
import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * Implements every interface method yet is abstract; the four statement overloads throw
 * UnsupportedOperationException, and each shown subclass overrides the one statement it handles.
 */
public abstract class DefaultExpressionVisitor implements IExpressionVisitor {
    /**
     * Head is newest: push and pop work on the head while toArray and join read from the tail, so
     * entries come out in push order; entries left from an earlier clause would be taken in by the
     * next join or toArray.
     */
    protected Deque<String> expressions = new ArrayDeque<>();

    /**
     * The bound values of the ON conditions visited so far, head first in the order of their
     * placeholders in the join text.
     */
    protected Deque<String> joinArguments = new ArrayDeque<>();

    @Override
    public void visit(QueryStatement statement) {
        throw new UnsupportedOperationException("VISIT Query statement");
    }

    @Override
    public void visit(InsertStatement statement) {
        throw new UnsupportedOperationException("VISIT Insert statement");
    }

    @Override
    public void visit(UpdateStatement statement) {
        throw new UnsupportedOperationException("VISIT Update statement");
    }

    @Override
    public void visit(DeleteStatement statement) {
        throw new UnsupportedOperationException("VISIT Delete statement");
    }

    /**
     * Dispatches on the runtime class, since the static type picked this overload; any other
     * subtype throws IllegalStateException, and a null expression throws NullPointerException at
     * getClass.
     */
    @Override
    public void visit(BooleanExpression expression) {
        if(expression instanceof And) {
            visit((And)expression);
        } else if (expression instanceof Or) {
            visit((Or)expression);
        } else if(expression instanceof Comparison) {
            visit((Comparison)expression);
        } else if(expression instanceof Like) {
            visit((Like)expression);
        } else if(expression instanceof In) {
            visit((In)expression);
        } else {
            throw new IllegalStateException("Cannot visit " + expression.getClass());
        }
    }

    /**
     * The same dispatch for the placeholder pass, so both passes reach the same node kinds and
     * their marks and values stay aligned.
     */
    @Override
    public void visitWithPlaceholder(BooleanExpression expression) {
        if(expression instanceof And) {
            visitWithPlaceholder((And)expression);
        } else if (expression instanceof Or) {
            visitWithPlaceholder((Or)expression);
        } else if(expression instanceof Comparison) {
            visitWithPlaceholder((Comparison)expression);
        } else if(expression instanceof Like) {
            visitWithPlaceholder((Like)expression);
        } else if(expression instanceof In) {
            visitWithPlaceholder((In)expression);
        } else {
            throw new IllegalStateException("Cannot visit " + expression.getClass());
        }
    }

    /**
     * Used for column lists, ORDER BY terms and aggregate arguments, all through the plain pass;
     * Order and Aggregate pop exactly one entry afterwards, so a complete term needs a node that
     * pushes one, such as Column or Aggregate.
     */
    protected void visit(ValueExpression expression) {
        if (expression instanceof Aggregate) {
            visit((Aggregate) expression);
        } else if (expression instanceof And) {
            visit((And) expression);
        } else if (expression instanceof Column) {
            visit((Column) expression);
        } else if (expression instanceof Or) {
            visit((Or) expression);
        } else if (expression instanceof Comparison) {
            visit((Comparison) expression);
        } else if (expression instanceof Like) {
            visit((Like) expression);
        } else if (expression instanceof In) {
            visit((In) expression);
        } else {
            throw new IllegalStateException("Cannot visit " + expression.getClass());
        }
    }

    /**
     * Argument pass: pushes the children's values in child order and builds no text, leaving one
     * entry per bound value.
     */
    @Override
    public void visit(And expression) {
        for(BooleanExpression e : expression.getExpressions()) {
            visit(e);
        }
    }

    @Override
    public void visitWithPlaceholder(And expression) {
        for(BooleanExpression e : expression.getExpressions()) {
            visitWithPlaceholder(e);
        }
        // Only this node's children are joined; fragments pushed before this call stay in the
        // deque. For example, children "b=?" and "c=?" yield "(b=? AND c=?)".
        String myExpression = join(children(expression.getExpressions().size()), " AND ");
        expressions.push("(" + myExpression + ")");
    }

    @Override
    public void visit(Column expression) {
        expressions.push(expression.getName());
    }

    @Override
    public void visitWithPlaceholder(Column expression) {
        expressions.push(expression.getName());
    }

    /**
     * Pushes the value's text as the argument for the "col=?" written by the placeholder pass; a
     * null value throws NullPointerException at toString.
     */
    @Override
    public <T> void visit(ColumnValue<T> expression) {
        expressions.push(expression.getValue().toString());
    }

    @Override
    public <T> void visitWithPlaceholder(ColumnValue<T> expression) {
        // For a column named age this gives "age=?".
        String e = expression.getColumn().getName() + "=" + SELECTION_PLACEHOLDER;
        expressions.push(e);
    }

    @Override
    public <T> void visit(Comparison<T> expression) {
        // A null value pushes nothing, because the placeholder pass writes IS NULL or IS NOT NULL
        // with no mark for it.
        if(expression.getValue() != null) {
            expressions.push(expression.getValue().toString());
        }
    }

    @Override
    public <T> void visitWithPlaceholder(Comparison<T> expression) {
        String myExpression;
        if(expression.getValue() != null) {
            myExpression = expression.getColumn().getName() + " " + expression.getOperator() + " " +
                    SELECTION_PLACEHOLDER;
        } else {
            String columnName = expression.getColumn().getName();
            // A null value cannot be bound, so NOT_EQUALS becomes IS NOT NULL and every other
            // operator becomes IS NULL; with a value, the text is the column, the operator's
            // string form and "?", separated by spaces.
            switch(expression.getOperator()) {
               case NOT_EQUALS:
                   myExpression = columnName + " IS NOT NULL";
                   break;
               default:
                   myExpression = columnName + " IS NULL";
                   break;
            }
        }
        expressions.push(myExpression);
    }

    @Override
    public void visit(In expression) {
        // Pushes every value in list order, one per mark of visitWithPlaceholder(In); an empty
        // list pushes nothing.
        for(String s : expression.getValues()) {
            expressions.push(s);
        }
    }

    @Override
    public void visitWithPlaceholder(In expression) {
        StringBuilder s = new StringBuilder();
        s.append(expression.getColumn().getName());
        s.append(" IN (");
        // One mark and one comma per value, so three values on column id build "id IN (?,?,?,"
        // before the trailing comma is dropped.
        for(String str : expression.getValues()) {
            s.append(SELECTION_PLACEHOLDER);
            s.append(",");
        }
        // Drops the trailing comma. An empty value list keeps its "(", giving "col IN ()".
        if(!expression.getValues().isEmpty()) {
            s.deleteCharAt(s.length() - 1);
        }
        s.append(")");
        expressions.push(s.toString());
    }

    @Override
    public void visit(Like expression) {
        // The pattern is the bound value for the single mark of "col LIKE ?".
        expressions.push(expression.getPattern());
    }

    @Override
    public void visitWithPlaceholder(Like expression) {
        String e = expression.getColumn().getName() + " LIKE " + SELECTION_PLACEHOLDER;
        expressions.push(e);
    }

    @Override
    public void visit(Or expression) {
        // Argument pass like visit(And): values only, in child order.
        for(BooleanExpression e : expression.getExpressions()) {
            visit(e);
        }
    }

    @Override
    public void visitWithPlaceholder(Or expression) {
        for(BooleanExpression e : expression.getExpressions()) {
            visitWithPlaceholder(e);
        }
        // Joins only this node's children, just as visitWithPlaceholder(And) does. For example,
        // children "a=?" and "b=?" become "(a=? OR b=?)".
        String myExpression = join(children(expression.getExpressions().size()), " OR ");
        expressions.push("(" + myExpression + ")");
    }

    @Override
    public void visit(Order expression) {
        // Plain pass for the sort key, whose one fragment is popped back; the ordering and the
        // null ordering are each added after a single space only when set.
        visit(expression.getValueExpression());
        String valueExpression = expressions.pop();
        StringBuilder orderBy = new StringBuilder();
        orderBy.append(valueExpression);
        if(expression.getOrdering() != null) {
            orderBy.append(" ");
            orderBy.append(expression.getOrdering());
        }
        if(expression.getNullOrdering() != null) {
            orderBy.append(" ");
            orderBy.append(expression.getNullOrdering());
        }
        expressions.push(orderBy.toString());
    }

    @Override
    public void visit(Aggregate expression) {
        // Wraps the argument's fragment in the aggregate's text, so aggregate text F over column
        // id yields "F(id)".
        visit(expression.getValueExpression());
        String subExpression = expressions.pop();
        expressions.push(expression.getAggregate() + "(" + subExpression + ")");
    }

    @Override
    public void visit(TableExpression expression) {
        if(expression instanceof Table) {
            visit((Table)expression);
        } else if(expression instanceof CrossJoin) {
            visit((CrossJoin)expression);
        } else if(expression instanceof QualifiedJoin) {
            visit((QualifiedJoin)expression);
        } else {
            throw new IllegalStateException("Cannot visit " + expression.getClass());
        }
    }

    @Override
    public void visit(Table expression) {
        expressions.push(expression.getName());
    }

    @Override
    public void visit(Join expression) {
        if(expression instanceof CrossJoin) {
            visit((CrossJoin)expression);
        } else if(expression instanceof QualifiedJoin) {
            visit((QualifiedJoin)expression);
        } else {
            throw new IllegalStateException("Cannot visit " + expression.getClass());
        }
    }

    @Override
    public void visit(CrossJoin expression) {
        // Right is visited first so left sits on top; the left operand of + is evaluated first and
        // pops it, so left a and right b give "a CROSS JOIN b".
        visit(expression.getRightTable());
        visit(expression.getLeftTable());
        String subExpression = expressions.pop() + " CROSS JOIN " + expressions.pop();
        expressions.push(subExpression);
    }

    @Override
    public void visit(QualifiedJoin expression) {
        // Visiting condition, right, then left stacks them so the pops come out left, right,
        // condition; because the condition is visited before a nested left join, outer ON
        // conditions reach joinArguments before inner ones.
        visit(expression.getJoinCondition());
        visit(expression.getRightTable());
        visit(expression.getLeftTable());
        String leftTableExpression = expressions.pop();
        String joinType = expression.getJoinType().toString();
        String rightTableExpression = expressions.pop();
        String conditionExpression = expressions.pop();
        // For left a, right b and join type text T this gives "a T JOIN b ON ..." or "a T JOIN b
        // USING (...)".
        expressions.push(
                leftTableExpression + " " + joinType + " JOIN " +
                        rightTableExpression + " " + conditionExpression
        );
    }

    @Override
    public void visit(JoinCondition expression) {
        if(expression instanceof On) {
            visit((On)expression);
        } else if(expression instanceof Using) {
            visit((Using)expression);
        } else {
            throw new IllegalStateException("Cannot visit " + expression.getClass());
        }
    }

    @Override
    public void visit(On expression) {
        // The placeholder pass builds the condition text; the values of the plain pass that
        // follows are moved off the stack, so the join text is the only new entry left.
        visitWithPlaceholder(expression.getSearchExpression());
        String subExpression = "ON " + expressions.pop();
        // Conditions are visited from the outermost join inwards, the reverse of their order in the
        // join text, so this condition's values go in front of those kept so far.
        int depth = expressions.size();
        visit(expression.getSearchExpression());
        // Pops newest first and pushes each onto the head of joinArguments, so values x then y
        // leave the head reading x, y, ahead of the values of any outer condition visited earlier.
        while(expressions.size() > depth) {
            joinArguments.push(expressions.pop());
        }
        expressions.push(subExpression);
    }

    @Override
    public void visit(Using expression) {
        StringBuilder subExpression = new StringBuilder();
        subExpression.append("USING (");
        // Each column name goes through visit(Column), is popped straight back and is followed by
        // ", ".
        for(Column c : expression.getColumnList()) {
            visit(c);
            subExpression.append(expressions.pop());
            subExpression.append(", ");
        }
        // Removes one character, the comma of the last separator; with no columns the removed
        // character is the space of "USING (" instead.
        subExpression.delete(subExpression.length() - 2, subExpression.length() - 1);
        subExpression.append(")");
        expressions.push(subExpression.toString());
    }

    /**
     * Builds the ContentValues for insert and update: null for a null or empty list, otherwise
     * each column name mapped to its value's string or to null; a later entry with the same name
     * replaces an earlier one.
     */
    protected ContentValues visit(List<ColumnValue<?>> list) {
        ContentValues cv = null;
        if(list != null && !list.isEmpty()) {
            cv = new ContentValues();
            for(ColumnValue<?> cvt : list) {
                cv.put(
                        cvt.getColumn().getName(),
                        cvt.getValue() != null ? cvt.getValue().toString() : null
                );
            }
        }
        return cv;
    }

    /**
     * Copies tail to head, which is push order, then empties the deque; pushes "1" then "2" give
     * {"1", "2"}, and an empty deque gives an empty array rather than null.
     */
    protected String[] toArray(Deque<String> d) {
        String[] arr = new String[d.size()];
        int i = 0;
        Iterator<String> iter = d.descendingIterator();
        while(iter.hasNext()) {
            arr[i] = iter.next();
            i++;
        }
        d.clear();
        return arr;
    }

    /**
     * Moves the newest count entries off the expressions deque into a new deque, in the same order.
     */
    private Deque<String> children(int count) {
        Deque<String> children = new ArrayDeque<>();
        for(int i = 0; i < count; i++) {
            children.addLast(expressions.pop());
        }
        return children;
    }

    /**
     * Concatenates tail to head in push order, with sep only between entries, then clears arr; a
     * single entry comes back unchanged.
     */
    protected String join(Deque<String> arr, String sep) {
        StringBuilder s = new StringBuilder();
        int i = 0;
        for(Iterator<String> iter = arr.descendingIterator(); iter.hasNext(); i++) {
            if(i > 0) {
                s.append(sep);
            }
            s.append(iter.next());
        }
        arr.clear();
        return s.toString();
    }
}
